/*
 * Adapts an HttpClient to CallAdapter: execute hands each ApiRequest to the wrapped client's call
 * method and returns its Outcome unchanged.
 */
package abcde.known.unknown.who;

public final class ApiCallAdapter implements CallAdapter {
    public final HttpClient delegate;

    public ApiCallAdapter(HttpClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public final com.teltelin.internal.Outcome<ApiResponse> execute(ApiRequest apiRequest) {
        return delegate.call(apiRequest);
    }
}
