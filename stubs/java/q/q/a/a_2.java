// Stand-in for Retrofit's GsonConverterFactory; hands on to Gson, naming fields by h.e.d.z.c_2.
package q.q.a;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import h.e.d.z.c_2;

public class a_2 {
    private final Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(field -> field.isAnnotationPresent(c_2.class)
                    ? field.getAnnotation(c_2.class).value() : field.getName())
            .create();

    public static a_2 a() {
        return new a_2();
    }

    /** Parses a JSON body as the given type. */
    public Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
