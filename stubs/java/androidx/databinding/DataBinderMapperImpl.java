// Stand-in for the AndroidX data-binding runtime (the compiler-generated app-wide mapper).
package androidx.databinding;

/** The app's mapper is added when its class is on the class path, else no layout is mapped. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("com.app.development.cyber.girl.DataBinderMapperImpl").getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
