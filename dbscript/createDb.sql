-- Legt das Schema drulo neu an (UTF-8) und das Konto des Programms; laeuft als root auf "mysql".
DROP DATABASE IF EXISTS drulo;
CREATE DATABASE drulo CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
DROP USER IF EXISTS 'exampleuser'@'localhost';
DROP USER IF EXISTS 'exampleuser'@'%';
CREATE USER 'exampleuser'@'localhost' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
CREATE USER 'exampleuser'@'%' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
