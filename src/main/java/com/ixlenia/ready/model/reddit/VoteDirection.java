package com.ixlenia.ready.model.reddit;

public enum VoteDirection {
    UPVOTE(1),
    DOWNVOTE(-1),
    NO_VOTE(0);

    private int value;

    private VoteDirection(int value) {
        this.value = value;
    }

    public static VoteDirection fromInt(int i){
        // Only the sign counts: 5 gives UPVOTE, -3 gives DOWNVOTE and 0 gives NO_VOTE.
        if(i > 0){
            return UPVOTE;
        }else if (i < 0){
            return DOWNVOTE;
        }else{
            return NO_VOTE;
        }
    }

    /**
     * Returns the integer value of the direction to be passed along to reddit.
     *
     * @return 1 for upvote, -1 for downvote, and 0 for no vote.
     */
    public int getValue() {
        return value;
    }
}
