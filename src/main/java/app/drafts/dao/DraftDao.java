/*
 * Declares draft storage: batch insert, delete one or all, and newest-first paged reads by id.
 */
package app.drafts.dao;

import com.devyazh.meoww.data.entities.Draft;

import java.util.List;

public interface DraftDao {
  void insert(Draft... draft);

  void delete(Draft draft);

  void deleteAll();

  List<Draft> loadLatestDrafts(int count);

  List<Draft> loadDraftsBefore(int beforeId, int count);
}
