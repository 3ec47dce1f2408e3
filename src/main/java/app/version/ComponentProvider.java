/*
 * Implements ComponentFactory, with the kind choosing what create builds. Kind 0 resolves a
 * Context from the lookup and builds a LibraryVersion describing the app or device, picked by the
 * payload's own kind; every other kind delegates to a wrapped Component's factory. The name field
 * serves as the library name in the first case and as the trace section label in the second.
 */
package app.version;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import component.Component;
import component.ComponentFactory;

import logging.LogRecord;

import versioning.KindedSource;

public final class ComponentProvider implements ComponentFactory {
    public final int kind;
    public final String name;
    public final Object payload;

    // Kind 0 builds a LibraryVersion from the context; any other kind runs the wrapped component's factory inside a trace section.
    @Override
    public final Object create(LogRecord loggerLookup) {
        String targetSdk;
        String minSdk;
        String installer;
        String deviceType;
        switch (this.kind) {
            case 0:
                VersionSource source = (VersionSource) this.payload;
                Context context = (Context) loggerLookup.get(Context.class);
                String libraryName = this.name;
                switch (((KindedSource) source).kind) {
                    case 12:
                        ApplicationInfo info = context.getApplicationInfo();
                        // A missing ApplicationInfo gives an empty version string instead of null,
                        // which LibraryVersion would reject.
                        if (info != null) {
                            targetSdk = String.valueOf(info.targetSdkVersion);
                        } else {
                            targetSdk = "";
                        }
                        return new LibraryVersion(libraryName, targetSdk);
                    case 13:
                        ApplicationInfo info2 = context.getApplicationInfo();
                        if (info2 != null) {
                            // minSdkVersion exists on ApplicationInfo only from API 24, so older
                            // devices report an empty string.
                            if (Build.VERSION.SDK_INT >= 24) {
                                minSdk = String.valueOf(info2.minSdkVersion);
                                return new LibraryVersion(libraryName, minSdk);
                            }
                        }
                        minSdk = "";
                        return new LibraryVersion(libraryName, minSdk);
                    case 14:
                        int sdk = Build.VERSION.SDK_INT;
                        // Checks run in a fixed order and the first match wins: tv, watch, auto
                        // (API 23 and up), embedded (API 26 and up), else an empty string. For
                        // example, an automotive device on API 25 fails the tv and watch checks
                        // and gets "auto".
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            deviceType = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            deviceType = "watch";
                        } else if (sdk < 23 || !context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            if (sdk < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                                deviceType = "";
                            } else {
                                deviceType = "embedded";
                            }
                        } else {
                            deviceType = "auto";
                        }
                        return new LibraryVersion(libraryName, deviceType);
                    default:
                        // getInstallerPackageName may return null, which becomes an empty version.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            installer = FirebaseCommonRegistrar.a(installerPackageName);
                        } else {
                            installer = "";
                        }
                        return new LibraryVersion(libraryName, installer);
                }
            default:
                Component component = (Component) this.payload;
                String traceName = this.name;
                try {
                    // The finally block ends the trace section even if the factory throws, keeping
                    // begin and end calls paired on this thread.
                    Trace.beginSection(traceName);
                    return component.factory.create(loggerLookup);
                } finally {
                    Trace.endSection();
                }
        }
    }

    /**
     * The payload's type must match the kind, a VersionSource for kind 0 and a Component
     * otherwise, or create fails on the cast.
     */
    public ComponentProvider(int kind, Object payload, String name) {
        this.kind = kind;
        this.name = name;
        this.payload = payload;
    }
}
