/*
 * Stores the public-facing state of a reddit contribution: reports, vote, distinguished status,
 * archive flag, removal reason, score and gild count. setFieldsWithJrawObject fills these from a
 * JRAW PublicContribution after the superclass sets its own fields, and merge overwrites them with
 * another instance's values.
 */
package com.ixlenia.ready.model.reddit;

import java.util.Map;

import net.dean.jraw.models.PublicContribution;

public abstract class PublicContributionForwarder extends ContributionForwarder {
    private Map<String, String> moderatorReports;
    private Map<String, Integer> userReports;
    private VoteDirection voteDirection;
    private DistinguishedStatus distinguishedStatus;
    /**
     * Read through both getArchived and isArchived; PublicContributionComposite uses it to decide
     * votability.
     */
    private boolean isArchived;
    private String removalReason;
    private int score;
    private int timesGilded;

    /**
     * Returns the same field as isArchived; merge reads this getter.
     */
    public boolean getArchived() {
        return isArchived;
    }

    public DistinguishedStatus getDistinguishedStatus() {
        return distinguishedStatus;
    }

    public Map<String, String> getModeratorReports() {
        return moderatorReports;
    }

    public String getRemovalReason() {
        return removalReason;
    }

    public int getScore() {
        return score;
    }

    public int getTimesGilded() {
        return timesGilded;
    }

    public Map<String, Integer> getUserReports() {
        return userReports;
    }

    public VoteDirection getVoteDirection() {
        return voteDirection;
    }

    public boolean isArchived() {
        return isArchived;
    }

    /**
     * Copies every field from other unconditionally, so nulls and lower scores in other overwrite
     * the values held here.
     */
    public void merge(PublicContributionForwarder other) {
        setUserReports(other.getUserReports());
        setModeratorReports(other.getModeratorReports());
        setVoteDirection(other.getVoteDirection());
        setScore(other.getScore());
        setTimesGilded(other.getTimesGilded());
        setRemovalReason(other.getRemovalReason());
        setDistinguishedStatus(other.getDistinguishedStatus());
        setArchived(other.getArchived());
    }

    public void setArchived(boolean archived) {
        isArchived = archived;
    }

    public void setDistinguishedStatus(DistinguishedStatus distinguishedStatus) {
        this.distinguishedStatus = distinguishedStatus;
    }

    public void setFieldsWithJrawObject(PublicContribution jrawPublicContribution) {
        // Superclass fields are set first, then each field below is replaced with the JRAW value.
        super.setFieldsWithJrawObject(jrawPublicContribution);

        setUserReports(jrawPublicContribution.getUserReports());
        setModeratorReports(jrawPublicContribution.getModeratorReports());
        // Vote and distinguished status map across by enum constant name, so valueOf throws
        // IllegalArgumentException if JRAW returns a constant with no same-named VoteDirection or
        // DistinguishedStatus, and a null from getVote or getDistinguishedStatus throws
        // NullPointerException at name().
        setVoteDirection(VoteDirection.valueOf(jrawPublicContribution.getVote().name()));
        setScore(jrawPublicContribution.getScore());
        setTimesGilded(jrawPublicContribution.getTimesGilded());
        setRemovalReason(jrawPublicContribution.getRemovalReason());
        setDistinguishedStatus(DistinguishedStatus.valueOf(jrawPublicContribution.getDistinguishedStatus().name()));
        setArchived(jrawPublicContribution.isArchived());
    }

    public void setModeratorReports(Map<String, String> moderatorReports) {
        this.moderatorReports = moderatorReports;
    }

    public void setRemovalReason(String removalReason) {
        this.removalReason = removalReason;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTimesGilded(int timesGilded) {
        this.timesGilded = timesGilded;
    }

    public void setUserReports(Map<String, Integer> userReports) {
        this.userReports = userReports;
    }

    public void setVoteDirection(VoteDirection voteDirection) {
        this.voteDirection = voteDirection;
    }

}
