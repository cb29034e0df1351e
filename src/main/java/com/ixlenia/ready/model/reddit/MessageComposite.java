/*
 * Adds nothing to MessageForwarder; CommentMessageForwarder builds on it.
 */
package com.ixlenia.ready.model.reddit;

public abstract class MessageComposite extends MessageForwarder {

}
