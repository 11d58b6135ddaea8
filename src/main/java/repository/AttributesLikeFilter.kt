package repository

/** Builds an SQL LIKE condition matching [attributesData] inside the attributes_data column. */
val AttributesLikeFilter: (String) -> String = { attributesData ->
    "attributes_data LIKE '%" + attributesData.replace("'", "''") + "%'"
}
