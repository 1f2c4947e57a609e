/*
 * Pairs one supplier_id with a list of hash keys, passed in through the constructor and also
 * replaceable later through setters.
 */
package com.braneza.newxfxz.shop.bean;

import java.util.List;

public class FarmCartSelectInfo {

    private String supplier_id;
    private List<String> hash_key;

    public FarmCartSelectInfo(String supplier_id, List<String> hash_key) {
        // Stores the caller's list reference as is, so later changes the caller makes to that list
        // show up here.
        this.supplier_id = supplier_id;
        this.hash_key = hash_key;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public List<String> getHash_key() {
        return hash_key;
    }

    public void setHash_key(List<String> hash_key) {
        this.hash_key = hash_key;
    }

    @Override
    public String toString() {
        return "FarmCartSelectInfo{" +
                "supplier_id='" + supplier_id + '\'' +
                ", hash_key=" + hash_key +
                '}';
    }
}
