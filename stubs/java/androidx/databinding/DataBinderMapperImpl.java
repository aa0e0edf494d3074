// Stand-in for the AndroidX data-binding runtime (the compiler-generated app-wide mapper).
package androidx.databinding;

/** The app's mapper is added when it is on the class path; it brings the libraries' mappers. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("com.app.development.cyber.girl.DataBinderMapperImpl").getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
