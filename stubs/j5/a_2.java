package j5;

/** Stands for Crashlytics' BreadcrumbSource (b: registerBreadcrumbHandler). */
public interface a_2 {
    void b(k5.p_2 handler);
}
