/*
 * Menu row view that inflates item_personal_menu into itself and fills the icon, name and optional
 * arrow and divider from XML attributes; setData changes the data text afterwards.
 */
package com.eltano.app.tax.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltano.app.tax.R;

public class PersonalItemView  extends RelativeLayout {
    public final TextView dataView;

    public PersonalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_personal_menu, this);

        // Attributes are read by index in the PersonaltemView styleable: 1 is the icon, 2 the
        // name, 3 the line flag and 4 the more flag, so reordering the styleable shifts these.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonaltemView);
        ImageView iconView = findViewById(R.id.icon);
        ImageView moreView = findViewById(R.id.more);
        ImageView lineView = findViewById(R.id.line);
        TextView nameView = findViewById(R.id.name);
        dataView = findViewById(R.id.data);

        iconView.setImageDrawable(typedArray.getDrawable(1));
        iconView.setPadding(10, 10, 10, 10);
        nameView.setText(typedArray.getText(2));
        boolean showMore = typedArray.getBoolean(4, false);
        boolean showLine = typedArray.getBoolean(3, false);

        // Views are only made visible here and never hidden, so the layout's default visibility
        // applies when a flag is false.
        if(showMore){
            moreView.setVisibility(VISIBLE);
        }
        if(showLine){
            lineView.setVisibility(VISIBLE);
        }

        typedArray.recycle();
    }

    public void setData(String txt){
        dataView.setText(txt);
    }
}
