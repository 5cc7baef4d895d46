/*
 * Runs a login off the main thread. Each run overload picks the subclass for a plain or a social
 * token query. The background step gets a token from the object graph's TokenRetriever and saves
 * it in TokenStorage. The outcome becomes one of three results, which onPostExecute reports to the
 * caller's Callbacks on the main thread. The callbacks and the task are kept in fields, so a new
 * run replaces both and cancel acts on the latest task.
 */
package pl.fenrovel.fenrovel.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;

import pl.fenrovel.fenrovel.ObjectGraphHelper;
import pl.fenrovel.fenrovel.api.datatypes.SocialTokenQuery;
import pl.fenrovel.fenrovel.api.datatypes.Token;
import pl.fenrovel.fenrovel.api.datatypes.TokenQuery;
import pl.fenrovel.fenrovel.login.TokenStorage;

public class LoginTask{
	public enum TaskResult {
		SUCCESS,
		FAIL,
		ERROR
	}

	public interface Callbacks {
		void onFailure();
		void onError();
		void onSuccess();
		void onCancelled();
	}

	/**
	 * Holds the task started by the most recent run; cancel forwards to it and allows it to be
	 * interrupted.
	 */
	private BaseLoginTask task = null;

	private Context context;
	private Callbacks callbacks;

	public LoginTask(Context context) {
		this.context = context;
	}

	public boolean cancel() {
		return task.cancel(true);
	}

	public void run(Callbacks callbacks, TokenQuery query) {
		this.callbacks = callbacks;

		task = new UserLoginTask();
		task.execute(query);
	}

	public void run(Callbacks callbacks, SocialTokenQuery query) {
		this.callbacks = callbacks;

		task = new SocialLoginTask();
		task.execute(query);
	}

	public class UserLoginTask extends BaseLoginTask<TokenQuery>  {
		@Override
		protected Token getToken(TokenQuery param) {
			TokenRetriever tokenRetriever = ObjectGraphHelper.get().get(TokenRetriever.class);
			return tokenRetriever.get(param);
		}
	}

	public class SocialLoginTask extends BaseLoginTask<SocialTokenQuery> {
		@Override
		protected Token getToken(SocialTokenQuery param) {
			TokenRetriever tokenRetriever = ObjectGraphHelper.get().get(TokenRetriever.class);
			return tokenRetriever.get(param);
		}
	}

	public abstract class BaseLoginTask<Params> extends AsyncTask<Params, Void, TaskResult> {

		@Override
		protected TaskResult doInBackground(Params... params) {
            Token token;
			try {
				// Only the first parameter is read, and each run passes exactly one query to
				// execute.
				token = getToken(params[0]);
				Log.d("UserLoginTask", "Got Token expiring " + token.expirationDate);
			} catch (ResourceAccessException ex) {
				Log.d("UserLoginTask", "Connection error");
				return TaskResult.ERROR;
			} catch (HttpServerErrorException ex) {
				Log.d("UserLoginTask", "Server error", ex);
				return TaskResult.ERROR;
			} catch (HttpClientErrorException ex) {
				return TaskResult.FAIL;
			}
            // The token is written only after a successful fetch, so FAIL and ERROR leave storage
            // untouched.
            TokenStorage storage = new TokenStorage(context);
            storage.setToken(token);
			return TaskResult.SUCCESS;
		}

		@Override
		protected void onPostExecute(TaskResult result) {
			switch (result) {
				case SUCCESS:
					callbacks.onSuccess();
					break;
				case FAIL:
					callbacks.onFailure();
					break;
				case ERROR:
					callbacks.onError();
					break;
				default:
					Log.wtf("LoginTask", "Unexpected task result " + result);
			}
		}

		@Override
		protected void onCancelled() {
			callbacks.onCancelled();
		}

		protected abstract Token getToken(Params param);
	}
}
