/*
 * Static helpers for byte hex encoding, the current process name and the SHA-1 digest of a
 * package's signing certificate. The process id and name are cached in public static fields. Once
 * a name has been read, later calls return it without touching /proc.
 */
package app.util3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.job.ArgsBuilder;

import wrappers.PackageWrappers;

public abstract class AndroidUtils
{
  public static final char[] HEX_UPPER = 
    new char[] {
      '0', '1', '2', '3', '4', '5', '6', '7',
      '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

  public static final char[] HEX_LOWER = 
    new char[] {
      '0', '1', '2', '3', '4', '5', '6', '7',
      '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

  public static String
  toHex(byte[] value)
  {
    int n = value.length;
    // Each byte becomes two characters.
    StringBuilder s = new StringBuilder(n+n);
    for(int i=0; i<n; ++i)
    {
      // Masking before the unsigned shift keeps a negative byte from sign-extending; byte 0xA5
      // gives 'A' and then '5'.
      s.append(HEX_UPPER[(value[i] & 0xF0) >>> 4]);
      s.append(HEX_UPPER[value[i] & 0x0F]);
    }
    return s.toString();
  }

  public static int processId;
  public static String processName;

  public static String getProcessName()
  {
    // Nothing is cached after a failed read, so the next call tries again.
    if(processName == null)
    {
      int pid = processId;
      // A processId of 0 means the pid has not been fetched yet.
      if(pid == 0)
      {
        pid = android.os.Process.myPid();
        processId = pid;
      }
      BufferedReader r = null;
      try
      {
        if(pid > 0)
        {
          String path = "/proc/" + pid + "/cmdline";
          // Disk reads are allowed only while the file is opened, and the previous policy is
          // restored right after.
          StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
          try {
            r = new BufferedReader(new FileReader(path));
          } finally {
            StrictMode.setThreadPolicy(policy);
          }
          String line = r.readLine();
          ArgsBuilder.checkNotNull(line);
          // trim strips the trailing NUL bytes that end /proc cmdline entries, because trim drops
          // every character up to a space.
          processName = line.trim();
        }
      }
      catch(IOException x)
      {
      }
      finally
      {
        if(r != null)
        {
          try { r.close(); } catch(IOException x) {}
        }
      }
    }
    // The result is null if the pid is not positive or the read failed.
    return processName;
  }

  public static byte[]
  getSignatureSha1(Context ctx, String packageName)
      throws PackageManager.NameNotFoundException
  {
    PackageInfo p = 
      PackageWrappers.get(ctx).getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    // A digest is made only when there is exactly one signature; none or several give null.
    if(p.signatures != null && p.signatures.length == 1)
    {
      MessageDigest md = null;
      // Up to two attempts to get a SHA-1 digest; if both throw, null is returned.
      for(int i = 0; i<2; ++i)
      {
        try
        {
          md = MessageDigest.getInstance("SHA1");
          if(md != null)
          {
            break;
          }
        }
        catch(NoSuchAlgorithmException x) {}
      }
      if(md == null)
      {
        return null;
      }
      // The result is the 20-byte SHA-1 of the certificate's encoded form; toHex turns it into 40
      // upper-case characters.
      return md.digest(p.signatures[0].toByteArray());
    }
    return null;
  }
}
