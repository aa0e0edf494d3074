// Stand-in for the AndroidX data-binding runtime (the compiler-generated app-wide mapper).
package androidx.databinding;

/** The app's mapper is added when it is on the class path; it brings the libraries' mappers. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        for (String name : new String[]{"com.app.development.cyber.girl.DataBinderMapperImpl"}) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException ignored) {
            }
        }
    }
}
