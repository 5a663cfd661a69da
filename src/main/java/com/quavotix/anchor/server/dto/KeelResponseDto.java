/*
 * Holds a success flag and an optional Integer response code, set only through the two-argument
 * constructor; the no-argument constructor leaves ok false and responseCode null.
 */
package com.quavotix.anchor.server.dto;

public class KeelResponseDto {
    private boolean ok;
    private Integer responseCode;

    public KeelResponseDto(boolean ok, Integer responseCode) {
        this.ok = ok;
        this.responseCode = responseCode;
    }

    public KeelResponseDto() {
    }

    public Integer getResponseCode() {
        return responseCode;
    }

    public boolean isOk() {
        return ok;
    }
}
