package com.obvono.common.services;

public class VtNSPRepository {
    public final String phoneNumber;

    public VtNSPRepository(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
