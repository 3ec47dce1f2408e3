/** Stands for OkHttp's HTTP/2 Settings: the values a peer sent, by setting id (0 to 9). */
package hf;

public final class h0_2 {
}
