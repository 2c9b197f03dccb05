/*
 * Binds a company-information screen both ways: nine text views show properties of a CompanyInfo
 * entity and one shows the rating field of a CompanyInfoViewModel, and the listener fields below
 * write user edits back into those sources. Setting a variable, or a change in an observed
 * property, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears the flags and reads and writes only the values whose masks overlap the set bits.
 * Observation is keyed by local slots: slot 1 watches the CompanyInfo and slot 0 the rating field,
 * and onFieldChange turns their property ids into flag bits.
 */
package com.eltano.app.tax.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.eltano.app.tax.R;
import com.eltano.app.tax.model.entity.CompanyInfo;
import com.eltano.app.tax.ui.viewmodel.CompanyInfoViewModel;

public class ActivityCampanyInfoBindingImpl extends ActivityCampanyInfoBinding  {

    /**
     * Null: mapBindings is given no included layouts to bind.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids without binding expressions to their index in the bindings array; indices
        // 11 to 36 are filled this way, while 0 to 10 hold the root and the views reached through
        // their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 11);
        sViewsWithIds.put(R.id.textView5, 12);
        sViewsWithIds.put(R.id.layout1, 13);
        sViewsWithIds.put(R.id.textView6, 14);
        sViewsWithIds.put(R.id.line1, 15);
        sViewsWithIds.put(R.id.textView8, 16);
        sViewsWithIds.put(R.id.line2, 17);
        sViewsWithIds.put(R.id.textView10, 18);
        sViewsWithIds.put(R.id.line3, 19);
        sViewsWithIds.put(R.id.textView12, 20);
        sViewsWithIds.put(R.id.line4, 21);
        sViewsWithIds.put(R.id.textView14, 22);
        sViewsWithIds.put(R.id.line5, 23);
        sViewsWithIds.put(R.id.textView16, 24);
        sViewsWithIds.put(R.id.line6, 25);
        sViewsWithIds.put(R.id.textView18, 26);
        sViewsWithIds.put(R.id.line7, 27);
        sViewsWithIds.put(R.id.textView20, 28);
        sViewsWithIds.put(R.id.line8, 29);
        sViewsWithIds.put(R.id.textView22, 30);
        sViewsWithIds.put(R.id.textView24, 31);
        sViewsWithIds.put(R.id.layout2, 32);
        sViewsWithIds.put(R.id.textView25, 33);
        sViewsWithIds.put(R.id.textView26, 34);
        sViewsWithIds.put(R.id.line10, 35);
        sViewsWithIds.put(R.id.textView27, 36);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    public InverseBindingListener taxOfficeNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Each entity listener copies the view's current text into one CompanyInfo property;
            // here taxOfficeName feeds setSwjgmc. These listeners are attached only in the 0x800
            // pass of executeBindings.
            String textString = TextViewBindingAdapter.getTextString(taxOfficeName);
            CompanyInfo info = mInfo;
            // With no CompanyInfo bound, the edit is dropped and not kept for later.
            if (info != null) {
                info.setSwjgmc(textString);
            }
        }
    };
    /**
     * Edits to legalPersonName go to fddbrxm and are dropped while mInfo is null.
     */
    public InverseBindingListener legalPersonNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(legalPersonName);
            CompanyInfo info = mInfo;
            if (info != null) {
                info.setFddbrxm(textString);
            }
        }
    };
    /**
     * Edits to taxOfficerName go to swryxm.
     */
    public InverseBindingListener taxOfficerNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(taxOfficerName);
            CompanyInfo info = mInfo;
            if (info != null) {
                info.setSwryxm(textString);
            }
        }
    };
    /**
     * Edits to taxpayerStatus go to nsrztmc.
     */
    public InverseBindingListener taxpayerStatusListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(taxpayerStatus);
            CompanyInfo info = mInfo;
            if (info != null) {
                info.setNsrztmc(textString);
            }
        }
    };
    /**
     * Edits to companyType go to qylx.
     */
    public InverseBindingListener companyTypeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(companyType);
            CompanyInfo info = mInfo;
            if (info != null) {
                info.setQylx(textString);
            }
        }
    };
    /**
     * Edits to registerDate go to djrq as plain text, with no date parsing.
     */
    public InverseBindingListener registerDateListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(registerDate);
            CompanyInfo info = mInfo;
            if (info != null) {
                info.setDjrq(textString);
            }
        }
    };
    /**
     * Edits to registeredAddress go to zcdz.
     */
    public InverseBindingListener registeredAddressListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(registeredAddress);
            CompanyInfo info = mInfo;
            if (info != null) {
                info.setZcdz(textString);
            }
        }
    };
    public InverseBindingListener evaluateListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Unlike the other listeners, this one writes to the view model's rating field.
            // Setting that field fires onChangeViewModelEvaluate, which sets bit 0x1, so the next
            // pass pushes the same text back into evaluate.
            String textString = TextViewBindingAdapter.getTextString(evaluate);
            CompanyInfoViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> rating = viewModel.rating;
                // Both the view model and its rating field must be non-null, or the edit is lost.
                if (rating != null) {
                    rating.set(textString);
                }
            }
        }
    };
    /**
     * Edits to taxpayerId go to nsrsbh.
     */
    public InverseBindingListener taxpayerIdListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(taxpayerId);
            CompanyInfo info = mInfo;
            if (info != null) {
                info.setNsrsbh(textString);
            }
        }
    };
    /**
     * Edits to companyName go to nsrmc.
     */
    public InverseBindingListener companyNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(companyName);
            CompanyInfo info = mInfo;
            if (info != null) {
                info.setNsrmc(textString);
            }
        }
    };

    /**
     * mapBindings walks the root and fills a 37-slot array, one slot per mapped view with index 0
     * for the root, and passes it to the private constructor.
     */
    public ActivityCampanyInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActivityCampanyInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local observable slots: 0 for viewModel.rating and 1 for the
        // CompanyInfo, matching the ids that updateRegistration and onFieldChange use.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[29]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (com.hjq.bar.TitleBar) bindings[11]
            );
        // Slot 0 is the layout root.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and on the ten bound text views once they have been mapped.
        this.rootLayout.setTag(null);
        this.taxOfficeName.setTag(null);
        this.legalPersonName.setTag(null);
        this.taxOfficerName.setTag(null);
        this.taxpayerStatus.setTag(null);
        this.companyType.setTag(null);
        this.registerDate.setTag(null);
        this.registeredAddress.setTag(null);
        this.evaluate.setTag(null);
        this.taxpayerId.setTag(null);
        this.companyName.setTag(null);
        // Stores this binding on root so it can be found from the view later.
        setRootTag(root);
        // Schedules the first full bind and replaces the all-ones initial value of mDirtyFlags
        // with 0x800.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x800 is part of every mask in
                // executeBindings and already covers any other pending bit.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-bind bit, means a pass is still owed; the flags drop
            // to 0 only when executeBindings takes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a variable by id: 4 goes to setInfo and 10 to setViewModel. A wrong object type
        // for either id throws ClassCastException from the cast.
        if (4 == variableId) {
            setInfo((com.eltano.app.tax.model.entity.CompanyInfo) variable);
        }
        else if (10 == variableId) {
            setViewModel((com.eltano.app.tax.ui.viewmodel.CompanyInfoViewModel) variable);
        }
        else {
            // Any other id returns false, telling the caller that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.eltano.app.tax.model.entity.CompanyInfo Info) {
        // Moves the slot-1 observer to the new entity before storing it, so property changes on
        // the old entity no longer reach onChangeInfo; a null Info simply leaves slot 1
        // unobserved.
        updateRegistration(1, Info);
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x2 is in every mask that reads info, so all nine entity-backed views are
            // refreshed.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding under the same id 4 that setVariable accepts.
        notifyPropertyChanged(4);
        // requestRebind schedules executeBindings rather than running it, so several setter calls
        // before the next pass merge into one.
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.eltano.app.tax.ui.viewmodel.CompanyInfoViewModel ViewModel) {
        // The view model itself gets no observer; only its rating field is observed, and
        // executeBindings registers it when bit 0x4 is set.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed slot reports a change. Returning true means a bit was set and a
        // rebind is wanted; slot ids other than 0 and 1 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEvaluate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeInfo((com.eltano.app.tax.model.entity.CompanyInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEvaluate(androidx.databinding.ObservableField<java.lang.String> ViewModelEvaluate, int fieldId) {
        // Only property id 0, the whole-object notice an ObservableField sends on set, sets a bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps a CompanyInfo property id to the flag of the one view that shows it. For example, id 6
     * sets 0x8, which only the 0x80a mask matches, so only taxpayerId is re-read through getNsrsbh
     * and updated. Id 0, which reports every property as changed, sets 0x2 and refreshes all nine
     * entity views.
     */
    private boolean onChangeInfo(com.eltano.app.tax.model.entity.CompanyInfo Info, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // Property ids not listed above set no bit and cause no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that arrives while views are
        // being updated sets fresh bits and is handled in a later pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoZcdz = null;
        java.lang.String infoQylx = null;
        java.lang.String infoSwjgmc = null;
        java.lang.String infoNsrsbh = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEvaluate = null;
        com.eltano.app.tax.ui.viewmodel.CompanyInfoViewModel viewModel = mViewModel;
        java.lang.String evaluateGet = null;
        java.lang.String infoNsrmc = null;
        java.lang.String infoFddbrxm = null;
        java.lang.String infoNsrztmc = null;
        java.lang.String infoDjrq = null;
        // Both variables are copied into locals once, so the whole pass works on the same objects.
        com.eltano.app.tax.model.entity.CompanyInfo info = mInfo;
        java.lang.String infoSwryxm = null;

        // Each block fetches a value only if one of its bits is set. Example: after a zcdz change
        // the flags are 0x400, and 0x400 & 0xc02 is nonzero while every other mask gives 0, so
        // only this read and the registeredAddress write run.
        if ((dirtyFlags & 0xc02L) != 0) {
                // A null entity leaves the value null, and setText then shows an empty view.
                if (info != null) {
                    // read info.zcdz
                    infoZcdz = info.getZcdz();
                }
        }
        if ((dirtyFlags & 0x902L) != 0) {
                if (info != null) {
                    // read info.qylx
                    infoQylx = info.getQylx();
                }
        }
        if ((dirtyFlags & 0x822L) != 0) {
                if (info != null) {
                    // read info.swjgmc
                    infoSwjgmc = info.getSwjgmc();
                }
        }
        if ((dirtyFlags & 0x80aL) != 0) {
                if (info != null) {
                    // read info.nsrsbh
                    infoNsrsbh = info.getNsrsbh();
                }
        }
        // Mask 0x805 covers a full bind, a new view model (0x4) and a rating change (0x1).
        if ((dirtyFlags & 0x805L) != 0) {
                if (viewModel != null) {
                    // read viewModel.rating
                    viewModelEvaluate = viewModel.rating;
                }
                // Runs even when viewModelEvaluate is null, so replacing the view model with null
                // also drops slot-0 observation of the old rating field.
                updateRegistration(0, viewModelEvaluate);


                if (viewModelEvaluate != null) {
                    // read viewModel.rating.get()
                    evaluateGet = viewModelEvaluate.get();
                }
        }
        if ((dirtyFlags & 0x812L) != 0) {
                if (info != null) {
                    // read info.nsrmc
                    infoNsrmc = info.getNsrmc();
                }
        }
        if ((dirtyFlags & 0x842L) != 0) {
                if (info != null) {
                    // read info.fddbrxm
                    infoFddbrxm = info.getFddbrxm();
                }
        }
        // Mask 0x802 has no bit of its own for nsrztmc, because onChangeInfo maps no property id
        // to it. taxpayerStatus is refreshed only on a full bind or a whole-entity change.
        if ((dirtyFlags & 0x802L) != 0) {
                if (info != null) {
                    // read info.nsrztmc
                    infoNsrztmc = info.getNsrztmc();
                }
        }
        if ((dirtyFlags & 0xa02L) != 0) {
                if (info != null) {
                    // read info.djrq
                    infoDjrq = info.getDjrq();
                }
        }
        if ((dirtyFlags & 0x882L) != 0) {
                if (info != null) {
                    // read info.swryxm
                    infoSwryxm = info.getSwryxm();
                }
        }
        // All reads finish before any view is touched, and each write uses the same mask as its
        // read.
        if ((dirtyFlags & 0x822L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taxOfficeName, infoSwjgmc);
        }
        // Text watchers are installed only on the full bind that the constructor triggers, so each
        // view gets its listener once and not on every refresh.
        if ((dirtyFlags & 0x800L) != 0) {

            // The three callback slots are null, and only the inverse listener is supplied, so
            // text changes reach the model and nothing else.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.taxOfficeName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, taxOfficeNameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.legalPersonName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, legalPersonNameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.taxOfficerName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, taxOfficerNameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.taxpayerStatus, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, taxpayerStatusListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.companyType, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, companyTypeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registerDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, registerDateListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registeredAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, registeredAddressListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.evaluate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, evaluateListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.taxpayerId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, taxpayerIdListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.companyName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, companyNameListener);
        }
        if ((dirtyFlags & 0x842L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.legalPersonName, infoFddbrxm);
        }
        if ((dirtyFlags & 0x882L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taxOfficerName, infoSwryxm);
        }
        if ((dirtyFlags & 0x802L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taxpayerStatus, infoNsrztmc);
        }
        if ((dirtyFlags & 0x902L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyType, infoQylx);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.registerDate, infoDjrq);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.registeredAddress, infoZcdz);
        }
        // TextViewBindingAdapter.setText skips text equal to what the view already shows, so
        // echoing rating back here does not retrigger evaluateListener in a loop.
        if ((dirtyFlags & 0x805L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.evaluate, evaluateGet);
        }
        if ((dirtyFlags & 0x80aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taxpayerId, infoNsrsbh);
        }
        if ((dirtyFlags & 0x812L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyName, infoNsrmc);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.rating
        flag 1 (0x2L): info
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): info.nsrsbh
        flag 4 (0x10L): info.nsrmc
        flag 5 (0x20L): info.swjgmc
        flag 6 (0x40L): info.fddbrxm
        flag 7 (0x80L): info.swryxm
        flag 8 (0x100L): info.qylx
        flag 9 (0x200L): info.djrq
        flag 10 (0x400L): info.zcdz
        flag 11 (0x800L): all (invalidateAll)
    flag mapping end*/
}
