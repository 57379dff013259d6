/*
 * Bundles six String-to-String dictionaries of the init data, one per profile attribute, each with
 * a getter. Each getter hands back the stored map itself, not a copy, so a caller that edits it
 * changes what every other reader sees. A dictionary missing from the reply stays null, so callers
 * check before a lookup.
 */
package com.online.myceshidemo.data.model;

import java.util.Map;

/**
 * Dictionaries of the init data (key -> text).
 */
public class FaceBookAccount {
    private Map<String, String> educationMap;
    private Map<String, String> relationshipMap;
    private Map<String, String> incomeMap;
    /**
     * Tags come in two maps, one for men and one for women, and the caller picks which to read.
     */
    private Map<String, String> manUserTagMap;
    private Map<String, String> womanUserTagMap;
    private Map<String, String> occupationMap;

    public Map<String, String> getEducationMap() {
        return educationMap;
    }

    public Map<String, String> getRelationshipMap() {
        return relationshipMap;
    }

    public Map<String, String> getIncomeMap() {
        return incomeMap;
    }

    public Map<String, String> getManUserTagMap() {
        return manUserTagMap;
    }

    public Map<String, String> getWomanUserTagMap() {
        return womanUserTagMap;
    }

    public Map<String, String> getOccupationMap() {
        return occupationMap;
    }
}
