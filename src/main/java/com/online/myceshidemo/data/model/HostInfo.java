/*
 * Read-only host money fields and counters in several numeric types: prices and balances as double
 * or float, monthly income as long, and the rest as int.
 */
package com.online.myceshidemo.data.model;

/**
 * Host (anchor) prices and income.
 */
public class HostInfo {
    private double price;
    private int audioPrice;
    private double balance;
    /**
     * A float holds about seven significant digits, so 123456.78 is stored as 123456.78125, unlike
     * the double fields balance and totalIncome.
     */
    private float balanceCash;
    private float incomeBalance;
    /**
     * A long, so values past the int limit of 2147483647 still fit.
     */
    private long monthlyIncome;
    private double totalIncome;
    /**
     * The three send counts are ints and read 0 when absent.
     */
    private int totalSendText;
    private int totalSendPhoto;
    private int totalSendVideo;

    public double getPrice() {
        return price;
    }

    public int getAudioPrice() {
        return audioPrice;
    }

    public double getBalance() {
        return balance;
    }

    public float getBalanceCash() {
        return balanceCash;
    }

    public float getIncomeBalance() {
        return incomeBalance;
    }

    public long getMonthlyIncome() {
        return monthlyIncome;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public int getTotalSendText() {
        return totalSendText;
    }

    public int getTotalSendPhoto() {
        return totalSendPhoto;
    }

    public int getTotalSendVideo() {
        return totalSendVideo;
    }
}
