/*
 * Holds one contract type: a list key, a display name and a count, all strings.
 */
package com.zalviria.paimai.bean;

/** A contract type of ContractAPI/contract_type_list: its list key (contract_list_type), name and count. */
public class ContractTypeBean {
    private String type;
    private String name;
    /**
     * Kept as text, so it must be parsed before it is compared as a number.
     */
    private String count;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }
}
