// Stand-in for the AndroidX data-binding runtime (the compiler-generated app-wide mapper).
package androidx.databinding;

/** The app's mapper and the libraries' are added when their classes are on the class path. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        for (String name : new String[]{"com.app.development.cyber.girl.DataBinderMapperImpl", "com.velvera.offerwall.app.DataBinderMapperImpl"}) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException ignored) {
            }
        }
    }
}
