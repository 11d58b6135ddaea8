package repository

/** Builds an SQL LIKE condition matching [s] inside the categories column. */
val CategoriesLikeFilter: (String) -> String = { s ->
    "categories LIKE '%" + s.replace("'", "''") + "%'"
}
