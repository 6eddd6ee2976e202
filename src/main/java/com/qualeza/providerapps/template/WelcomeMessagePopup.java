/*
 * Shows a centered popup greeting the user with the provider's name, its popup message and a
 * button labelled from the provider. The button either passes PopupGoToUrl to the delegate and
 * then closes, or just closes. The delegate given to the constructor is how the caller receives
 * that URL.
 */
package com.qualeza.providerapps.template;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualeza.providerapps.template.entities.Provider;

import java.io.IOException;

public class WelcomeMessagePopup {


    /**
     * This callback receives the URL from the close button, and any IOException it throws is
     * caught and printed by the popup.
     */
    public interface WelcomeMessageCloseResponse{
        void processWelcomeMessageCloseResponse(String output) throws IOException;
    }

    private Provider provider;
    public WelcomeMessageCloseResponse delegate = null;

    public WelcomeMessagePopup(WelcomeMessageCloseResponse d, Provider p){
        provider = p;

        this.delegate = d;

    }

    public void ShowWelcomeMessagePopup(View root) {
        // Create a View object yourself through inflater
        LayoutInflater inflater = (LayoutInflater) root.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so its size comes from the PopupWindow
        // constructor below: full width, with height fitted to the content.
        View popupView = inflater.inflate(R.layout.welcome_message_popup, null);

        // Specify the length and width through constants
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The popup is not focusable and, below, not outside-touchable, so tapping elsewhere does
        // not close it and the button is the way out.
        boolean focusable = false;

        // Create a window with our parameters
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);

        // Set the location of the window on the screen
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);

        TextView title = popupView.findViewById(R.id.welcomeTitle);
        TextView body = popupView.findViewById(R.id.welcomeBody);

        title.setText("Welcome to " + provider.Name);
        body.setText(provider.PopupMessage);

        Button button = popupView.findViewById(R.id.welcomeCloseButton);
        button.setText(provider.PopupButtonLabel);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Values of length 0 or 1 count as no URL, so a single-character value only closes
                // the popup.
                if(provider.PopupGoToUrl != null && provider.PopupGoToUrl.length() > 1) {
                    try {
                        delegate.processWelcomeMessageCloseResponse(provider.PopupGoToUrl);
                    } catch(IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Dismissing in finally closes the popup whether the delegate returns or
                        // throws.
                        popupWindow.dismiss();
                    }
                }
                else {
                    popupWindow.dismiss();
                }


            }
        });
    }
}
