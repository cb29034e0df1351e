/*
 * Connects a MaterialDialog button press to SendMessageFragment$2.scheduleRetrySend. The owner and
 * the send action are captured at construction, so the handler receives them together with the
 * dialog and the pressed action.
 */
package com.ixlenia.ready.features.inbox.sendmessage;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.ready.features.actions.model.MessageSendAction;

public final class ScheduleRetrySendCallback implements MaterialDialog.SingleButtonCallback {
    private final MessageSendAction sendAction;

    private final SendMessageFragment$2 owner;

    public ScheduleRetrySendCallback(SendMessageFragment$2 owner, MessageSendAction sendAction) {
        this.owner = owner;
        this.sendAction = sendAction;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction action) {
        SendMessageFragment$2.scheduleRetrySend(this.owner, this.sendAction, dialog, action);
    }
}
