/*
 * Dialog button listener that wraps the dialog's typed text in the stored HTML prefix and suffix.
 * It appends the result to the chat's static message input field.
 */
package com.renrario.mitto.android.activities;

import android.content.DialogInterface;
import android.text.Html;
import android.widget.EditText;

final class FormatClickListener implements DialogInterface.OnClickListener
{
    private EditText input;
    private String prefix;
    private String suffix;

    FormatClickListener(FormatTouchListener formatter, EditText input, String prefix, String suffix)
    {
        this.input = input;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String text = input.getText().toString();

        // A space is added first when the input doesn't already end with one, so the formatted
        // text doesn't run into the previous word.
        if (!Chat.messageInput.getText().toString().endsWith(" ")) {
            Chat.messageInput.append(" ");
        }

        // Html.fromHtml turns the markup into styled spans, so the field shows the formatting
        // rather than the raw tags.
        Chat.messageInput.getText().append(Html.fromHtml(prefix + text + suffix + " "));
    }
}
