// Stand-in for the app's base library (com.nooice.library): plain activity base, same request API.
package com.nooice.library.base;

public abstract class LibrarySimpleActivity extends LibraryActivity {
}
