/*
 * Posted to the UI thread when a search ends. It puts the full static Chat.messages list back into
 * the chat's adapter.
 */
package com.renrario.mitto.android.activities;

final class SearchResetRunnable implements Runnable
{
    private SearchTask task;

    SearchResetRunnable(SearchTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        task.chat.adapter.setMessages(Chat.messages);
    }
}
