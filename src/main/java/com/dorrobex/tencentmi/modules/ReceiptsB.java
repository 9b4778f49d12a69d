package com.dorrobex.tencentmi.modules;

import java.io.Serializable;
import java.util.List;

/**
 * receipts starts null; the setter stores the given list as is.
 */
public class ReceiptsB implements Serializable {

    public List<Receipts> receipts;

    public void setReceipts(List<Receipts> receipts) {
        this.receipts = receipts;
    }
}
