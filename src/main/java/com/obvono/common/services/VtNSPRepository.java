/*
 * Holds only a phone number, which the concept list's call button dials.
 */
package com.obvono.common.services;

public class VtNSPRepository {
    public String phoneNumber;

    public VtNSPRepository(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
