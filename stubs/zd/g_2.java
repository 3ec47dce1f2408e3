/**
 * Stands for OkHttp's MultipartBody.Part companion: f(name, filename, body) is createFormData, a
 * form-data part whose name and (when given) file name are quoted in its Content-Disposition.
 */
package zd;

import af.RequestBody;
import af.v_2;

public final class g_2 {
    private g_2() {
    }

    public static v_2.Part f(String name, String filename, RequestBody body) {
        StringBuilder disposition = new StringBuilder("form-data; name=");
        appendQuoted(disposition, name);
        if (filename != null) {
            disposition.append("; filename=");
            appendQuoted(disposition, filename);
        }
        return new v_2.Part(disposition.toString(), body);
    }

    private static void appendQuoted(StringBuilder out, String key) {
        out.append('"');
        for (int k = 0; k < key.length(); k++) {
            char ch = key.charAt(k);
            if (ch == '\n') {
                out.append("%0A");
            } else if (ch == '\r') {
                out.append("%0D");
            } else if (ch == '"') {
                out.append("%22");
            } else {
                out.append(ch);
            }
        }
        out.append('"');
    }
}
