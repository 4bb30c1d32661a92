/*
 * Shows one tutorial page: an image loaded from the assets as tutorial_<page>.png, on a blue
 * background, and for pages 1 to 10 an HTML caption chosen by page number. The page number is read
 * from the fragment arguments when present, so the page keeps its content when the system
 * recreates it. The last page, 10, also shows a button that ends the tutorial.
 */
package com.renrario.mitto.android.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrario.mitto.android.R;

public final class TutorialPageFragment extends Fragment {

    /**
     * Page index from 0 to 10; page 0 gets no caption.
     */
    private int page;

    /**
     * With no argument the fragment shows page 0, unless its arguments name the page.
     */
    public TutorialPageFragment() {
        this.page = 0;
    }

    /**
     * Used by the pager; the page number is kept both in the field and in the arguments.
     */
    public TutorialPageFragment(int page) {
        this.page = page;
        // Android hands the arguments back when it recreates the page with no argument.
        Bundle args = new Bundle();
        args.putInt("page", page);
        setArguments(args);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        if (getArguments() != null) {
            // The arguments take priority over the field, so a page rebuilt through the
            // no-argument constructor still shows the right content; a missing key gives 0.
            this.page = getArguments().getInt("page");
        }
        final ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_tutorial,
                container,
                false
        );
        ImageView filledView = (ImageView) rootView.findViewById(
                R.id.tutorial_image
        );
        TextView textview = (TextView) rootView.findViewById(R.id.tutorial_info);
        // Clickable text with LinkMovementMethod lets the links in the last page's caption open on
        // tap.
        textview.setClickable(true);
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        // For example, page 3 loads tutorial_3.png.
        filledView.setImageBitmap(Tutorial.loadBitmapFromAssets("tutorial_" + this.page + ".png", container.getContext()));
        rootView.setBackgroundColor(Color.parseColor("#0174DF"));
        // Page 0 keeps the text from the layout; the colour set here is the same as the one just
        // above.
        if (this.page == 0) {
            rootView.setBackgroundColor(Color.parseColor("#0174DF"));
        } else {
            // Captions go through Html.fromHtml so page 10 can carry links and coloured text; the
            // others are plain text.
            String html = null;
            if (this.page == 1) {
                html = "Mitto gets friends from your phone contacts. No need to search for freinds.";
            } else if (this.page == 2) {
                html = "Each message has an indicator. Red means not sent, or sending.";
            } else if (this.page == 3) {
                html = "Yellow means sent, your message is on its way!";
            } else if (this.page == 4) {
                html = "Green means your friend has read the message. Messages only go green if your friend has this option turned on. Group messages are automatically green.";
            } else if (this.page == 5) {
                html = "You can use the 'bold', 'italics' and 'colour' buttons to customise your message.";
            } else if (this.page == 6) {
                html = "Press menu for more options, such as sending images or Mist Messages.";
            } else if (this.page == 7) {
                html = "Mist messages are images which can only be viewed for 5 seconds, then are deleted!";
            } else if (this.page == 8) {
                html = "Night Mode makes it easier to use Mitto, whatever the time.";
            } else if (this.page == 9) {
                html = "You can update your status and profile picture to personalise your Mitto.";
            } else if (page == 10) {
                html = "That's all!<br><br>You can follow Mitto on Twitter <a href=\"https://twitter.com/ExampleMessenger\"><font color=#BDBDBD>@ExampleMessenger</font></a><br><br>Email: <a href=\"mailto:support@messenger.example\"><font color=#BDBDBD>support@messenger.example</font></a><br><br>Visit website: <a href=\"http://messenger.example\"><font color=\"#BDBDBD\">messenger.example</font></a><br><br>Enjoy!";
            }
            textview.setText(Html.fromHtml(html));
        }
        // Only the last page makes the finish button visible and wires it up; on other pages it
        // stays as the layout defines it.
        if (page == 10) {
            Button tryNow = (Button) rootView.findViewById(R.id.tutorial_finished);
            tryNow.setVisibility(View.VISIBLE);
            tryNow.setOnClickListener(new TutorialFinishListener(this));
        }
        return rootView;
    }
}
