/*
 * When the class is first loaded, the static initialiser formats the process UID and PID as "UID:
 * [uid]  PID: [pid] " and appends a fixed provider name.
 */
package diagnostics;

public final class ProcessInfoLogger {
    static {
        int uid = android.os.Process.myUid();
        int pid = android.os.Process.myPid();
        // 39 is only the starting capacity; the builder grows if the digits run longer.
        StringBuilder sb = new StringBuilder(39);
        sb.append("UID: [");
        sb.append(uid);
        sb.append("]  PID: [");
        sb.append(pid);
        sb.append("] ");
        String prefix = sb.toString();
        // The literal is never empty, so the concat branch is the one taken.
        String message = "SplitInstallInfoProvider".length() != 0 ? prefix.concat("SplitInstallInfoProvider") : new String(prefix);
    }
}
