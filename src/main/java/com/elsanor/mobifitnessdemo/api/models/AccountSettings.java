/*
 * Gson fills it from the accountSettings object of a points answer; MainActivity shows its status
 * when a new one is reached.
 */
package com.elsanor.mobifitnessdemo.api.models;

/**
 * The account's loyalty state: its points balance and the name of its status.
 */
public class AccountSettings {
    public int balance;

    public String status;
}
