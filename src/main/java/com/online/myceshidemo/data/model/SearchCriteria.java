/*
 * Write-only search filter with a country String and a spoken-language list, set through setters
 * and never read here.
 */
package com.online.myceshidemo.data.model;

import java.util.List;

/**
 * Search filter sent with the user search.
 */
public class SearchCriteria {
    private String country;
    private List<String> spokenLanguage;

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Stores the list reference itself, so later edits to that list change the filter.
     */
    public void setSpokenLanguage(List<String> spokenLanguage) {
        this.spokenLanguage = spokenLanguage;
    }
}
