// Stand-in for retrofit2.Retrofit (and its Builder); own small proxy over OkHttp and Gson.
package q;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import m.z;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import q.q.a.a_2;
import q.r.c_2;
import q.r.o_2;
import q.r.x;

/**
 * Implements an interface whose methods carry @o_2 (POST): the URL is the @x argument, or else the
 * @o_2 value, resolved against the base URL; @c_2 arguments other than null form the body; the
 * method returns a b_2 whose type argument is what the JSON answer is parsed as.
 */
public class n_2 {
    private final z client;
    private final HttpUrl baseUrl;
    private final a_2 converter;

    n_2(z client, HttpUrl baseUrl, a_2 converter) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args) : call(method, args));
    }

    private q.b_2<Object> call(Method method, Object[] args) {
        String url = method.getAnnotation(o_2.class).value();
        FormBody.Builder form = new FormBody.Builder();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof x) {
                    url = String.valueOf(args[i]);
                } else if (annotation instanceof c_2 && args[i] != null) {
                    form.add(((c_2) annotation).value(), String.valueOf(args[i]));
                }
            }
        }
        Request request = new Request.Builder().url(baseUrl.resolve(url)).post(form.build()).build();
        Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        return () -> {
            try (Response response = client.client.newCall(request).execute()) {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + ": " + body);
                }
                return converter.fromJson(body, type);
            }
        };
    }

    public static class b_2 {
        private z client;
        private HttpUrl baseUrl;
        private a_2 converter;

        public b_2 a(z client) {
            this.client = client;
            return this;
        }

        public b_2 a(String baseUrl) {
            this.baseUrl = HttpUrl.get(baseUrl);
            return this;
        }

        public b_2 a(a_2 converter) {
            this.converter = converter;
            return this;
        }

        public n_2 a() {
            return new n_2(client, baseUrl, converter);
        }
    }
}
