/*
 * Checks that the launcher holds the search fragment with its text box and Find button, and that
 * the login tab starts LoginPageActivity.
 */
package com.example.myfirstapp;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class MainScreenTest extends Screens {

	@Test
	public void launcherShowsTheSearchBarAndItsLoginTabOpensTheLoginPage() throws Exception {
		MainActivity main = main();
		MetuUniqueFragment search = (MetuUniqueFragment) main.getFragmentManager()
				.findFragmentById(R.id.fragment1);
		assertNotNull(search.getView().findViewById(R.id.searchThis));
		assertNotNull(search.getView().findViewById(R.id.findUnique));

		main.findViewById(R.id.loginTab).performClick();
		next(main, LoginPageActivity.class);
	}
}
