package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: it hands every layout on to the app's mapper, which brings in
 * the base adapters' mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.eltano.app.tax.DataBinderMapperImpl());
  }
}
