-- Callbacks that ActionCallback runs: each row names a class, implementing
-- gsi.util.UserCallbackTmpl, to run for a reason.
CREATE TABLE UserCallbacks (
  reason VARCHAR(255) NOT NULL,
  ClassName VARCHAR(255) NOT NULL
);
