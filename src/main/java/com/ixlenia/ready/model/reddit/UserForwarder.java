package com.ixlenia.ready.model.reddit;

import net.dean.jraw.models.meta.JsonProperty;

/**
 * All fields are boxed and stay null until set, so callers that unbox them must handle null.
 */
public abstract class UserForwarder extends ThingForwarder{
    private Long accountCreatedMillis;
    private Integer commentKarma;
    private Boolean isFriend;
    private Boolean isGold;
    private Boolean isMod;
    private Boolean isOverEighteen;
    private Integer linkKarma;

    /**
     * @return Account creation time in milliseconds
     */
    public Long getAccountCreatedMillis() {
        return accountCreatedMillis;
    }

    /**
     * @return The user's comment karma
     */
    @JsonProperty
    public Integer getCommentKarma() {
        return commentKarma;
    }

    /**
     * @return Date the account was created.
     */
    public Long getCreated() {
        // Reads the same field as getAccountCreatedMillis and gives epoch milliseconds, not a
        // Date.
        return accountCreatedMillis;
    }

    /**
     * @return Returns true if the account is a friend of the currently logged in user, false otherwise.
     */
    public Boolean getFriend() {
        return isFriend;
    }

    public Boolean getGold() {
        return isGold;
    }

    /**
     * @return True if the account is set as 18+
     */
    @JsonProperty(nullable=true)
    public Boolean getIsOverEighteen() {
        // Reads the same field as getOverEighteen. Only this getter carries @JsonProperty.
        return isOverEighteen;
    }

    /**
     * @return The user's link karma
     */
    @JsonProperty
    public Integer getLinkKarma() {
        return linkKarma;
    }

    public Boolean getMod() {
        return isMod;
    }

    public Boolean getOverEighteen() {
        return isOverEighteen;
    }

    /**
     * @return Is a friend
     */
    @JsonProperty
    public Boolean isFriend() {
        // Reads the same field as getFriend. Only this getter carries @JsonProperty.
        return isFriend;
    }

    /**
     * @return true if the account has gold
     */
    @JsonProperty
    public Boolean isGold() {
        // Reads the same field as getGold. The same holds for isMod and getMod.
        return isGold;
    }

    /**
     * @return Is Moderator
     */
    @JsonProperty
    public Boolean isMod() {
        return isMod;
    }

    public void setAccountCreatedMillis(Long accountCreatedMillis) {
        this.accountCreatedMillis = accountCreatedMillis;
    }

    public void setCommentKarma(Integer commentKarma) {
        this.commentKarma = commentKarma;
    }

    public void setFriend(Boolean isFriend) {
        this.isFriend = isFriend;
    }


    public void setGold(Boolean isGold) {
        this.isGold = isGold;
    }

    public void setLinkKarma(Integer linkKarma) {
        this.linkKarma = linkKarma;
    }

    public void setMod(Boolean isMod) {
        this.isMod = isMod;
    }

    public void setOverEighteen(Boolean isOverEighteen) {
        this.isOverEighteen = isOverEighteen;
    }
}
