package com.video.effectsmaker.Service;

/**
 * The backend's JSON wrapper: every answer carries its payload in "data".
 */
public class ResponseData<T> {
    T data;

    public T getData() {
        return data;
    }
}
