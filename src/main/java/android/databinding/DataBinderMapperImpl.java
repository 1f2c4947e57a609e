// Generated-code stand-in: the mapper class the data binding 9.x DataBindingUtil creates; it is this module's DataBinderMapper.
package android.databinding;

class DataBinderMapperImpl extends DataBinderMapper {
}
