/** Stands for OkHttp's HTTP/2 ErrorCode (RFC 7540 codes). */
package hf;

public enum b_2 {
    /**
     * Only this constant, with no numeric code; OkHttp's ErrorCode lists every RFC 7540 error.
     */
    PROTOCOL_ERROR;
}
