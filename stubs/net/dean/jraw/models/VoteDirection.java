// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): a vote.
package net.dean.jraw.models;

public enum VoteDirection {
    UPVOTE, DOWNVOTE, NO_VOTE
}
