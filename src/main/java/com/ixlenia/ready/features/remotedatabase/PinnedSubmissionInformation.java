/*
 * Holds the id of a pinned submission, fixed at construction, plus a position and timestamp set
 * later through setters. Until they are set, both read as 0.
 */
package com.ixlenia.ready.features.remotedatabase;

public class PinnedSubmissionInformation
{
    private String submissionId;
    private int position;
    private long timestamp;

    /**
     * Only the id is set here; a null id is stored as is.
     */
    public PinnedSubmissionInformation(String submissionId)
    {
        this.submissionId = submissionId;
    }

    public String getSubmissionId()
    {
        return submissionId;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public int getPosition()
    {
        return position;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

}
