/*
 * Collects first name, last name, email and password, checks them locally, and posts them as JSON
 * to the server's register endpoint. A tap on the submit button runs the checks in order: email
 * format, then a password of at least six characters, then connectivity. makeJsonObjReq sends the
 * request only when all of them pass. A successful reply closes the screen. A 422 reply whose
 * errors value mentions an already-taken email shows a toast. The progress dialog is dismissed on
 * both success and error.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup extends AppCompatActivity implements View.OnClickListener {
	boolean chk;
	EditText fname, lname;
	String emailPattern;
	String Email;
	EditText email, pass;
	Button create;
	ProgressDialog prog;
	RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup_new);
		prog = new ProgressDialog(this);
		prog.setMessage("progress....");
		prog.setCancelable(false);

		emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
		queue = Volley.newRequestQueue(getApplicationContext());
		fname = (EditText) findViewById(R.id.fname);
		fname.setOnClickListener(this);
		lname = (EditText) findViewById(R.id.lname);
		lname.setOnClickListener(this);
		email = (EditText) findViewById(R.id.email);
		email.setOnClickListener(this);
		pass = (EditText) findViewById(R.id.pass);
		pass.setOnClickListener(this);
		create = (Button) findViewById(R.id.submit);
		create.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Taps on the input fields fall into empty branches, so only the submit button acts.
		if ((view == fname) ||
				(view == lname)) {

		} else if (view == email) {

		} else if (view == pass) {

		} else if (view == create) {
			Email = email.getText().toString();
			chk = isValidEmail(Email);
			if (chk) {
				// Counts characters of the typed text: five characters such as abcde are rejected,
				// and six pass.
				if (pass.getText().length() < 6) {
					Toast.makeText(Signup.this, "Password length is too weak", Toast.LENGTH_SHORT).show();
				} else {
					if (isNetworkAvailable(this)) {
						makeJsonObjReq();

					} else {
						Toast.makeText(this, "internet is not connected", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(Signup.this, "Invalid Email", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Email Validation Method
	 *
	 * @param target
	 */
	public final static boolean isValidEmail(CharSequence target) {
		// Null is rejected before matching, because the platform EMAIL_ADDRESS pattern needs a
		// sequence to match as a whole.
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	private void makeJsonObjReq() {
		prog.show();
		JSONObject object = new JSONObject();
		try {
			object.put("first_name", fname.getText());
			object.put("last_name", lname.getText());
			object.put("email", email.getText());
			object.put("password", pass.getText());
		} catch (JSONException e) {
		}
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
				Global_Varibales.app_server + "register", object,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						Log.d("TAG", "the response signup  iss" + response.toString());
						// The screen closes as soon as the server accepts the registration, so the
						// user returns to whatever screen opened it.
						finish();
						prog.dismiss();

					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				NetworkResponse networkResponse = error.networkResponse;
				// Only errors that carry a response body are inspected; errors without one go
				// straight to dismissing the dialog.
				if (networkResponse != null && networkResponse.data != null) {
					switch (networkResponse.statusCode) {
						case 422:
							String json = new String(networkResponse.data);
							// Reduces the body to the text under its errors key, or null if the
							// body is not JSON or lacks that key.
							json = trimMessage(json, "errors");
							// Any other 422 message, or a null result, shows no toast.
							if (json != null && json.contains("The email has already")) {
								Toast.makeText(Signup.this, "The email has already been taken", Toast.LENGTH_LONG).show();
							}

							break;
					}

				}
				// Dismiss Progress Bar
				prog.dismiss();
			}
		}) {

			/**
			 * Passing some request headers
			 */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				return headers;
			}
		};

		// Adding request to request queue
		jsonObjReq.setTag("TAG");
		queue.add(jsonObjReq);
	}

	/**
	 * Returns obj.getString(key) for the parsed text. If the key holds an object, as in an errors
	 * object with an email array, its JSON text comes back, which the caller searches for a
	 * phrase.
	 */
	public String trimMessage(String json, String key) {
		String trimmedString = null;

		try {
			JSONObject obj = new JSONObject(json);
			trimmedString = obj.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return trimmedString;
	}

	public void displayMessage(String toastString) {
		Toast.makeText(getBaseContext(), toastString, Toast.LENGTH_LONG).show();
	}

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return conman.getActiveNetworkInfo() != null && conman.getActiveNetworkInfo().isConnected();
	}

	@Override
	protected void onDestroy() {
		// Requests still under way are dropped with the screen, and the queue's threads stop.
		queue.cancelAll("TAG");
		queue.stop();
		prog.dismiss();
		super.onDestroy();
	}
}
