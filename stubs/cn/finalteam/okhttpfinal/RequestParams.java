// Stand-in for OkHttpFinal's RequestParams (cn.finalteam:okhttpfinal, not served): form fields, file parts and headers of one request.
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    final List<String[]> fields = new ArrayList<>();
    final List<Object[]> files = new ArrayList<>();
    final Map<String, String> headers = new LinkedHashMap<>();

    /** A null value is not sent. */
    public void addFormDataPart(String key, String value) {
        if (value != null) fields.add(new String[]{key, value});
    }

    public void addFormDataPart(String key, File file) {
        if (file != null) files.add(new Object[]{key, file});
    }

    public void addHeader(String name, String value) {
        if (value != null) headers.put(name, value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String[] f : fields) {
            if (sb.length() > 0) sb.append('&');
            sb.append(f[0]).append('=').append(f[1]);
        }
        for (Object[] f : files) {
            if (sb.length() > 0) sb.append('&');
            sb.append(f[0]).append('=').append(((File) f[1]).getName());
        }
        return sb.toString();
    }
}
