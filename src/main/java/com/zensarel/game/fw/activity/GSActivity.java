/*
 * Wraps the game's Android activity around a GameHelper connection to Google Play Games, so
 * subclasses can sign in, open the achievements, leaderboards and settings screens, submit scores,
 * unlock achievements and load pages of leaderboard scores. The lifecycle overrides forward to the
 * helper, and sign-in outcomes come back through onSignInSucceeded and onSignInFailed to an
 * optional SignInCallback. Most actions check isSignedIn first: when signed out, the screen and
 * load methods start a user-initiated sign-in instead, while score submission and achievement
 * unlocks are skipped. Results arrive later through callback objects built with this activity.
 */
package com.zensarel.game.fw.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.example.games.basegameutils.GameHelper;
import com.zensarel.game.fw.resource.Logger;

import org.andengine.util.call.Callback;

public abstract class GSActivity extends RGame implements GameHelper.GameHelperListener {
	
    /**
     * Request codes for startActivityForResult; onActivityResult handles the achievements and
     * leaderboards codes the same way.
     */
    public static final int REQUEST_ACHIEVEMENTS = 1;
    public static final int REQUEST_LEADERBOARDS = 2;
    public static final int REQUEST_SIGN_IN = 2;
    /**
     * Holds the code of the last screen asked for while signed out; the asking method sets it
     * after starting sign-in and does not open the screen itself.
     */
    protected int pendingRequest;

	LeaderboardCallback leaderboardCallback;

	/**
	 * The Play Games connection; its sign-in results come back to onSignInFailed and
	 * onSignInSucceeded.
	 */
	private GameHelper gameHelper;
    
    private SignInCallback signInCallback;
    
	public interface LeaderboardCallback {
		
		void onScoreLoaded(LeaderboardScore score, long leaderboardId);
		void onScoresLoaded(LeaderboardScoreBuffer scores);
		void onScoresLoadedWithFlag(LeaderboardScoreBuffer scores, boolean pIsTopTargetLeaderboard);
		void onAvailabilityChanged(boolean isSignedIn);
		
		void onDismissed();
		void onRetry();
		
	};

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // The helper is built and set up with this activity as its listener before the superclass
        // onCreate runs, so gameHelper is non-null for every later lifecycle call and for
        // isSignedIn.
        gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        gameHelper.setup(this);
        super.onCreate(pSavedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        gameHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        gameHelper.onStop();
    }

    public boolean isSignedIn() {
        return gameHelper.isSignedIn();
    }

    public void beginUserInitiatedSignIn() {
        gameHelper.beginUserInitiatedSignIn();
    }

    public GoogleApiClient getApiClient() {
        return gameHelper.getApiClient();
    }

    public void setSignInCallback(SignInCallback signInCallback) {
    	this.signInCallback = signInCallback;
    }
    
    public void setLeaderboardCallback(LeaderboardCallback callback) {
    	leaderboardCallback = callback;
    }
    
	public interface SignInCallback {
		
		void onSignInSucceeded2();
		void onSignInFailed2();
		
	}

    @Override
    public void onSignInFailed() {
        // Sign-in results are forwarded only when a SignInCallback has been set; otherwise they
        // are dropped.
        if(signInCallback != null) {
            signInCallback.onSignInFailed2();
        }        
    }

    @Override
    public void onSignInSucceeded() {
        if(signInCallback != null) {
            signInCallback.onSignInSucceeded2();
        }
    }

    /**
     * Show leaderboards
     */
    public void showLeaderboards(String leaderboardId) {
        if (isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardId),
                REQUEST_LEADERBOARDS);
        }
        else {        	
        	// Signed out, the leaderboard is not opened here, so the caller has to ask again once
        	// sign-in succeeds.
        	beginUserInitiatedSignIn();
            pendingRequest = REQUEST_LEADERBOARDS;
        }
    }
    
    public void loadTopScores(String leaderboardId, int maxResults) {
		if (!isSignedIn()) {
			beginUserInitiatedSignIn();
		}
		else {
			// Loads all-time scores from the public collection, at most maxResults entries, with
			// forced reload; results go to TopScoresCallback, not to the caller.
			Games.Leaderboards.loadTopScores(getApiClient(), leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME,
				LeaderboardVariant.COLLECTION_PUBLIC, maxResults, true).setResultCallback(
					new TopScoresCallback(this));
		}
    }
    
    public void loadTopScoresWithCallback(String leaderboardId, int maxCount, 
    	boolean pIsTopTargetLeaderboard) {
    	if (!isSignedIn()) {
    		beginUserInitiatedSignIn();
    	}
        else {
            // Same query as loadTopScores but over the social collection, and the caller's flag
            // travels with the callback so the result can be told apart later.
            Games.Leaderboards.loadTopScores(getApiClient(), leaderboardId,
            	LeaderboardVariant.TIME_SPAN_ALL_TIME, 
            	LeaderboardVariant.COLLECTION_SOCIAL, maxCount, true)
            	.setResultCallback(new LeaderboardScoresCallback(this, pIsTopTargetLeaderboard));
        }
    }
    
    public void submitScore2(String leaderboardId, long score) {
        // Scores of zero or below, and any score while signed out, are skipped without notice.
        if (score > 0 && isSignedIn()) {
        	Logger.info("RGame::submitScore() pScore = ", score);
            Games.Leaderboards.submitScore(getApiClient(), leaderboardId, score);
        }
    }
    
    /**
     * Unlock achievement
     */
    public void unlockAchievement(String achievementId, final Callback<Void> callback) {
        if (isSignedIn()) {
            // When signed out nothing is sent, so the given callback is never invoked for that
            // call.
            Games.Achievements.unlockImmediate(getApiClient(), achievementId)
                .setResultCallback(new AchievementCallback(this, callback));
        }
    }
    
    public void loadCenteredScores(final String leaderboardId, final boolean pIsTopTargetLeaderboard) {
		if (!isSignedIn()) {
            beginUserInitiatedSignIn();
		} else {
            // The flag picks the collection: true loads the social collection, false the public
            // one; either way at most two all-time entries centred on the player are requested.
            Games.Leaderboards.loadPlayerCenteredScores(getApiClient(), leaderboardId,
    				LeaderboardVariant.TIME_SPAN_ALL_TIME, pIsTopTargetLeaderboard ? LeaderboardVariant.COLLECTION_SOCIAL : LeaderboardVariant.COLLECTION_PUBLIC, 
                    2, true)
                    .setResultCallback(new PlayerScoreCallback(this));	
		}
    }
    
    public void showAchievements() {
        if (isSignedIn()) {
            startActivityForResult(
                Games.Achievements.getAchievementsIntent(getApiClient()), REQUEST_ACHIEVEMENTS);
        } else {
            beginUserInitiatedSignIn();
            pendingRequest = REQUEST_ACHIEVEMENTS;
        }
    }
    
	public String getPlayerId() {
		return Games.Players.getCurrentPlayerId(getApiClient());
	}
	
	public void signInOnUiThread() {
		// Posts the sign-in start to the UI thread, so it can be called from any thread.
		runOnUiThread(new SignInTask(this));
	}
	
    public void showSettings() {
        if (isSignedIn()) {
            Intent intent = Games.getSettingsIntent(getApiClient());
            startActivityForResult(intent, REQUEST_LEADERBOARDS);
        } else {
            beginUserInitiatedSignIn();
            pendingRequest = REQUEST_LEADERBOARDS;
        }
    }

    public void showAllLeaderboards() {
        if (isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),
                REQUEST_LEADERBOARDS);
        } else {
            beginUserInitiatedSignIn();
            pendingRequest = REQUEST_LEADERBOARDS;
        }
    }
    
    
    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        // The helper sees every result first so it can finish a sign-in that needed a resolution
        // screen.
        gameHelper.onActivityResult(request, response, data);
        Logger.error("GSActivity::onActivityResult(String arg0)", request, response);
        switch (request) {
            case REQUEST_ACHIEVEMENTS:
            case REQUEST_LEADERBOARDS:
                // A Games screen returns RESULT_RECONNECT_REQUIRED when the player signs out from
                // inside it; disconnecting the client keeps this activity's state in line with
                // that.
                if (response == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
                    if (getApiClient() != null) {
                        getApiClient().disconnect();
                    }
                }
                break;
            default:
                break;
        }
    }
}
