/*
 * Shows a splash screen with the app version, then, if the connectivity check passes, waits two
 * seconds and opens MainActivity with a start URL before closing itself. When offline it shows a
 * retry prompt instead, and tapping it recreates the activity, which runs the check again.
 */
package news.ramzarz.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    private final int SPLASH_DISPLAY_LENGTH = 2000;
    /**
     * Created while the activity is constructed on the main thread, so the delayed launch runs on
     * the UI thread.
     */
    private final Handler handler = new Handler();
    ImageView imgIcon;
    TextView txtTryAgain, txtInternetError, textViewVersionName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runs before the check because the offline branch and the retry listener use the views it
        // finds.
        init();
        if (new InternetConnectionCheck().
                justCheckIsOnline(this)) {
            handler.postDelayed(new Runnable() {

                public void run() {
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    mainIntent.putExtra("url", "https://app.sample-site.example?v6");
                    startActivity(mainIntent);
                    // Closing the splash keeps Back in MainActivity from returning here.
                    finish();
                }
            }, SPLASH_DISPLAY_LENGTH);
        } else {
            txtTryAgain.setVisibility(View.VISIBLE);
            txtInternetError.setVisibility(View.VISIBLE);
            textViewVersionName.setVisibility(View.GONE);
        }
        txtTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recreate();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, which drops the launch if the splash is
        // destroyed before the delay ends.
        handler.removeCallbacksAndMessages(null);
    }

    private void init() {
        imgIcon = findViewById(R.id.imageView);
        txtTryAgain = findViewById(R.id.txtTryAgain);
        txtInternetError = findViewById(R.id.txtInternetError);
        textViewVersionName = findViewById(R.id.textViewVersionName);
        textViewVersionName.setText(BuildConfig.VERSION_NAME);
    }
}
