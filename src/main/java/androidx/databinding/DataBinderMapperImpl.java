package androidx.databinding;

/** The merged mapper DataBindingUtil loads; generated for the app by the data-binding compiler. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dorronor.waimaibiz.DataBinderMapperImpl());
    }
}
