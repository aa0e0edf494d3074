// Stand-in for the AndroidX data-binding runtime (databinding-adapters' mapper, which maps no layout).
package androidx.databinding.library.baseAdapters;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
