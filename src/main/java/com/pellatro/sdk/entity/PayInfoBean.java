/*
 * Carries one purchase of the game from the game's call through to payment. The server, role and
 * product fields describe it, and pellatroOrder is filled only after the SDK's server answers the
 * order request. PayDataHandler writes that order id into GooglePay's gift bean or its
 * payInfoBean, depending on whether the product id matches the gift's, before billing or the gift
 * report starts.
 */
package com.pellatro.sdk.entity;

/**
 * One order of the game. pellatroOrder is the order id the SDK's server gives it.
 */
public class PayInfoBean {

    /**
     * Where the order is paid: Google billing, or the official web page.
     */
    public enum PayChannel {
        GOOGLE,
        OFFICIAL
    }

    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * Kept as the string the game gives; nothing here parses or checks the amount.
     */
    private String money;
    /**
     * PayDataHandler compares this with the product_id it sent, to decide whether an answer
     * belongs to the gift order.
     */
    private String productId;
    private String itemDesc;
    private String cpOrder;
    private String extra;
    /**
     * Null until PayDataHandler sets it from the order field of the server's answer.
     */
    private String pellatroOrder;
    /**
     * Null unless set; nothing in this class picks a default channel.
     */
    private PayChannel payChannel;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPellatroOrder() {
        return pellatroOrder;
    }

    public void setPellatroOrder(String pellatroOrder) {
        this.pellatroOrder = pellatroOrder;
    }

    public PayChannel getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(PayChannel payChannel) {
        this.payChannel = payChannel;
    }
}
